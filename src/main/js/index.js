'use strict';
// The JavaScript side of the jsii bindings in io.github.vellefen.monocdknag: every call of the
// Java classes lands here, through the jsii kernel.
const fs = require('fs');
const path = require('path');
const { Annotations, CfnResource, Stack, Stage } = require('monocdk');
const rules = require('./rules');

/** The severity of a rule violation. */
const NagMessageLevel = { WARN: 'WARN', ERROR: 'ERROR' };

/** Base class for all rule packs. */
class NagPack {
  constructor(props) {
    this.logIgnores = props?.logIgnores ?? false;
    this.reports = props?.reports ?? false;
    this.verbose = props?.verbose ?? false;
    // AwsSolutionsChecks is named AwsSolutions; a pack written in Java is created as NagPack.
    this.packName = this.constructor.name.replace(/Checks$/, '');
    // The report files that this pack has started in this run.
    this.reportFiles = new Set();
  }

  /**
   * Applies params.rule to params.node. The rule answers false when the node is non-compliant,
   * true when it is compliant, and anything else when the rule does not apply to the node.
   * A finding that the node's nag_ignores metadata ignores, with a reason, adds no error or
   * warning; with logIgnores, it adds an info message instead.
   */
  applyRule(params) {
    const ruleId = `${this.packName}-${params.ruleSuffixOverride || params.rule.name}`;
    const compliance = params.rule(params.node);
    if (compliance !== true && compliance !== false) {
      return;
    }
    const reason = compliance ? undefined : ignoreReason(params.node, ruleId);
    if (this.reports) {
      const status = compliance ? 'Compliant' : reason ? 'Ignored' : 'Non-Compliant';
      writeReportRow(this, params.node, [ruleId, params.node.node.path, status, reason ?? '', params.level, params.info]);
    }
    if (reason) {
      if (this.logIgnores) {
        Annotations.of(params.node).addInfo(`${ruleId} ignored: ${reason}`);
      }
    } else if (!compliance) {
      const message = `${ruleId}: ${params.info}` + (this.verbose ? ` ${params.explanation}` : '');
      if (params.level === NagMessageLevel.ERROR) {
        Annotations.of(params.node).addError(message);
      } else {
        Annotations.of(params.node).addWarning(message);
      }
    }
  }
}

/** The reason of the node's nag_ignores entry for ruleId, when that entry gives a non-empty one. */
function ignoreReason(node, ruleId) {
  const ignores = Stack.of(node).resolve(node.getMetadata('nag_ignores')) ?? [];
  return ignores.find((ignore) => ignore.id === ruleId && ignore.reason)?.reason;
}

/** Quotes a CSV field where it holds a comma, a quote or a line break. */
const csvField = (field) => (/[",\r\n]/.test(field) ? `"${field.replace(/"/g, '""')}"` : field);

/**
 * Appends a row to the pack's report of the node's stack, in the output directory of its stage.
 * The first row of this pack there starts the file anew, with the header.
 */
function writeReportRow(pack, node, row) {
  const file = path.join(Stage.of(node).outdir, `${pack.packName}-${Stack.of(node).stackName}.csv`);
  if (!pack.reportFiles.has(file)) {
    pack.reportFiles.add(file);
    fs.writeFileSync(file, 'rule,resource,compliance,reason,level,info\n');
  }
  fs.appendFileSync(file, row.map(csvField).join(',') + '\n');
}

const { WARN, ERROR } = NagMessageLevel;

/** Applies to node, when it is a CfnResource, each rule named in levels at its level. */
function applyRules(pack, node, levels) {
  if (node instanceof CfnResource) {
    for (const [name, level] of Object.entries(levels)) {
      pack.applyRule({ ...rules[name], level, node });
    }
  }
}

/** Check for AWS Solutions best practices. */
class AwsSolutionsChecks extends NagPack {
  visit(node) {
    applyRules(this, node, {
      S3BucketLoggingEnabled: ERROR,
      S3BucketServerSideEncryptionEnabled: ERROR,
      RDSStorageEncrypted: ERROR,
      EC2RestrictedSSH: ERROR,
      DynamoDBPITREnabled: WARN,
    });
  }
}

/** Check for HIPAA Security best practices. */
class HIPAASecurityChecks extends NagPack {
  visit(node) {
    applyRules(this, node, {
      S3BucketLoggingEnabled: ERROR,
      S3BucketServerSideEncryptionEnabled: ERROR,
      S3BucketVersioningEnabled: ERROR,
      RDSStorageEncrypted: ERROR,
      DynamoDBPITREnabled: ERROR,
    });
  }
}

/** Check for NIST 800-53 rev 4 best practices. */
class NIST80053R4Checks extends NagPack {
  visit(node) {
    applyRules(this, node, {
      S3BucketLoggingEnabled: ERROR,
      S3BucketServerSideEncryptionEnabled: ERROR,
      RDSStorageEncrypted: ERROR,
      DynamoDBPITREnabled: ERROR,
      EC2RestrictedSSH: ERROR,
    });
  }
}

/** Check for NIST 800-53 rev 5 best practices. */
class NIST80053R5Checks extends NagPack {
  visit(node) {
    applyRules(this, node, {
      S3BucketLoggingEnabled: ERROR,
      S3BucketServerSideEncryptionEnabled: ERROR,
      S3BucketVersioningEnabled: WARN,
      RDSStorageEncrypted: ERROR,
      DynamoDBPITREnabled: ERROR,
      EC2RestrictedSSH: ERROR,
    });
  }
}

module.exports = { NagMessageLevel, NagPack, AwsSolutionsChecks, HIPAASecurityChecks, NIST80053R4Checks, NIST80053R5Checks };
