package io.github.vellefen.monocdknag;

import software.amazon.jsii.Jsii;

/**
 * Represents the severity of a rule violation.
 */
@Jsii(module = $Module.class, fqn = "monocdk-nag.NagMessageLevel")
public enum NagMessageLevel {
    /**
     * A rule's level can only be one of these two constants.
     */
    WARN,
    ERROR;
}
