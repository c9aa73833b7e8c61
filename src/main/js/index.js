'use strict';
// The JavaScript side of the jsii bindings in io.github.vellefen.monocdknag: every call of the
// Java classes lands here, through the jsii kernel.
const { Annotations, CfnResource } = require('monocdk');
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
  }

  /**
   * Applies params.rule to params.node. The rule answers false when the node is non-compliant,
   * true when it is compliant, and anything else when the rule does not apply to the node.
   */
  applyRule(params) {
    const ruleId = `${this.packName}-${params.ruleSuffixOverride || params.rule.name}`;
    if (params.rule(params.node) === false) {
      const message = `${ruleId}: ${params.info}` + (this.verbose ? ` ${params.explanation}` : '');
      if (params.level === NagMessageLevel.ERROR) {
        Annotations.of(params.node).addError(message);
      } else {
        Annotations.of(params.node).addWarning(message);
      }
    }
  }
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
