'use strict';
// The JavaScript side of the jsii bindings in io.github.vellefen.monocdknag: every call of the
// Java classes lands here, through the jsii kernel.
const { Annotations } = require('monocdk');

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

/** Check for AWS Solutions best practices. */
class AwsSolutionsChecks extends NagPack {
  visit(_node) {}
}

/** Check for HIPAA Security best practices. */
class HIPAASecurityChecks extends NagPack {
  visit(_node) {}
}

/** Check for NIST 800-53 rev 4 best practices. */
class NIST80053R4Checks extends NagPack {
  visit(_node) {}
}

/** Check for NIST 800-53 rev 5 best practices. */
class NIST80053R5Checks extends NagPack {
  visit(_node) {}
}

module.exports = { NagMessageLevel, NagPack, AwsSolutionsChecks, HIPAASecurityChecks, NIST80053R4Checks, NIST80053R5Checks };
