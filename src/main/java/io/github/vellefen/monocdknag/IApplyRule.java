/*
 * Describes a rule check on a CloudFormation resource as a set of mutable properties plus a rule
 * method that evaluates a resource. The @Jsii.Proxy annotation points the jsii runtime at
 * Jsii$Proxy for objects that live in JavaScript. Jsii$Proxy inherits its behaviour from
 * Jsii$Default and marks each member final. Every Jsii$Default member reads, writes or calls the
 * member of the same name on the JavaScript side through the jsii Kernel, so no value is held in
 * Java fields. The required setters reject null, while the suffix override accepts it.
 */
package io.github.vellefen.monocdknag;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.amazon.jsii.Jsii;

/**
 * Interface for configuring a rule applied to a CfnResource.
 */
@Jsii(module = $Module.class, fqn = "monocdk-nag.IApplyRule")
@Jsii.Proxy(IApplyRule.Jsii$Proxy.class)
public interface IApplyRule extends software.amazon.jsii.JsiiSerializable {

    /**
     * Why the rule is being applied.
     */
    @NotNull java.lang.String getExplanation();

    /**
     * The Kernel-backed versions throw a NullPointerException naming the property when given null.
     */
    void setExplanation(@NotNull final java.lang.String value);

    /**
     * Security advisory for the rule.
     */
    @NotNull java.lang.String getInfo();

    void setInfo(@NotNull final java.lang.String value);

    /**
     * The level to raise the rule to if violated.
     */
    @NotNull io.github.vellefen.monocdknag.NagMessageLevel getLevel();

    /**
     * Takes one of the NagMessageLevel values, WARN or ERROR.
     */
    void setLevel(@NotNull final io.github.vellefen.monocdknag.NagMessageLevel value);

    /**
     * The node to rule.
     */
    @NotNull software.amazon.awscdk.core.CfnResource getNode();

    /**
     * Takes the CloudFormation resource that the rule is applied to.
     */
    void setNode(@NotNull final software.amazon.awscdk.core.CfnResource value);

    /**
     * Override for the rule suffix.
     */
    @Nullable
    default java.lang.String getRuleSuffixOverride() {
        // A plain Java implementation that does not override this reports that no suffix override
        // is set.
        return null;
    }

    default void setRuleSuffixOverride(@Nullable final java.lang.String value) {
        // Unless overridden, the suffix override is read-only. The exception message names the
        // concrete implementing class.
        throw new UnsupportedOperationException("'void " + this.getClass().getCanonicalName() + "#setRuleSuffixOverride(@org.jetbrains.annotations.Nullable java.lang.String)' is not implemented!");
    }

    /**
     * The method to evaluate the rule.
     */
    @NotNull java.lang.Object rule(@NotNull final software.amazon.awscdk.core.CfnResource node);

    /**
     * A proxy class which represents a concrete javascript instance of this type.
     */
    final class Jsii$Proxy extends software.amazon.jsii.JsiiObject implements io.github.vellefen.monocdknag.IApplyRule.Jsii$Default {

        /**
         * Called by the jsii runtime with a reference to the JavaScript object this proxy stands
         * for.
         */
        protected Jsii$Proxy(final software.amazon.jsii.JsiiObjectRef objRef) {
            super(objRef);
        }

        /**
         * Why the rule is being applied.
         */
        @Override
        public final @NotNull java.lang.String getExplanation() {
            // Reads the JavaScript property on every call, since the proxy caches nothing.
            return software.amazon.jsii.Kernel.get(this, "explanation", software.amazon.jsii.NativeType.forClass(java.lang.String.class));
        }

        @Override
        public final void setExplanation(@NotNull final java.lang.String value) {
            // The null check runs before the Kernel call, so a null never reaches JavaScript.
            software.amazon.jsii.Kernel.set(this, "explanation", java.util.Objects.requireNonNull(value, "explanation is required"));
        }

        /**
         * Security advisory for the rule.
         */
        @Override
        public final @NotNull java.lang.String getInfo() {
            return software.amazon.jsii.Kernel.get(this, "info", software.amazon.jsii.NativeType.forClass(java.lang.String.class));
        }

        @Override
        public final void setInfo(@NotNull final java.lang.String value) {
            software.amazon.jsii.Kernel.set(this, "info", java.util.Objects.requireNonNull(value, "info is required"));
        }

        /**
         * The level to raise the rule to if violated.
         */
        @Override
        public final @NotNull io.github.vellefen.monocdknag.NagMessageLevel getLevel() {
            return software.amazon.jsii.Kernel.get(this, "level", software.amazon.jsii.NativeType.forClass(io.github.vellefen.monocdknag.NagMessageLevel.class));
        }

        @Override
        public final void setLevel(@NotNull final io.github.vellefen.monocdknag.NagMessageLevel value) {
            software.amazon.jsii.Kernel.set(this, "level", java.util.Objects.requireNonNull(value, "level is required"));
        }

        /**
         * The node to rule.
         */
        @Override
        public final @NotNull software.amazon.awscdk.core.CfnResource getNode() {
            return software.amazon.jsii.Kernel.get(this, "node", software.amazon.jsii.NativeType.forClass(software.amazon.awscdk.core.CfnResource.class));
        }

        @Override
        public final void setNode(@NotNull final software.amazon.awscdk.core.CfnResource value) {
            software.amazon.jsii.Kernel.set(this, "node", java.util.Objects.requireNonNull(value, "node is required"));
        }

        /**
         * Override for the rule suffix.
         */
        @Override
        public final @Nullable java.lang.String getRuleSuffixOverride() {
            // Marked nullable, so callers must handle the case where no override is set.
            return software.amazon.jsii.Kernel.get(this, "ruleSuffixOverride", software.amazon.jsii.NativeType.forClass(java.lang.String.class));
        }

        @Override
        public final void setRuleSuffixOverride(@Nullable final java.lang.String value) {
            // Unlike the required setters, this forwards the value without a null check.
            software.amazon.jsii.Kernel.set(this, "ruleSuffixOverride", value);
        }

        /**
         * The method to evaluate the rule.
         */
        @Override
        public final @NotNull java.lang.Object rule(@NotNull final software.amazon.awscdk.core.CfnResource node) {
            // Returns the JavaScript result typed only as Object, so callers must cast it. A null
            // node is rejected before the call.
            return software.amazon.jsii.Kernel.call(this, "rule", software.amazon.jsii.NativeType.forClass(java.lang.Object.class), new Object[] { java.util.Objects.requireNonNull(node, "node is required") });
        }
    }

    /**
     * An implementation for {@link IApplyRule}
     */
    interface Jsii$Default extends io.github.vellefen.monocdknag.IApplyRule {

        /**
         * Why the rule is being applied.
         */
        @Override
        default @NotNull java.lang.String getExplanation() {
            // Uses the same Kernel access as the proxy, but as default methods, so an implementing
            // class can override any of them.
            return software.amazon.jsii.Kernel.get(this, "explanation", software.amazon.jsii.NativeType.forClass(java.lang.String.class));
        }

        @Override
        default void setExplanation(@NotNull final java.lang.String value) {
            software.amazon.jsii.Kernel.set(this, "explanation", java.util.Objects.requireNonNull(value, "explanation is required"));
        }

        /**
         * Security advisory for the rule.
         */
        @Override
        default @NotNull java.lang.String getInfo() {
            return software.amazon.jsii.Kernel.get(this, "info", software.amazon.jsii.NativeType.forClass(java.lang.String.class));
        }

        @Override
        default void setInfo(@NotNull final java.lang.String value) {
            software.amazon.jsii.Kernel.set(this, "info", java.util.Objects.requireNonNull(value, "info is required"));
        }

        /**
         * The level to raise the rule to if violated.
         */
        @Override
        default @NotNull io.github.vellefen.monocdknag.NagMessageLevel getLevel() {
            // Converts the JavaScript value into the NagMessageLevel enum through the NativeType
            // given here.
            return software.amazon.jsii.Kernel.get(this, "level", software.amazon.jsii.NativeType.forClass(io.github.vellefen.monocdknag.NagMessageLevel.class));
        }

        @Override
        default void setLevel(@NotNull final io.github.vellefen.monocdknag.NagMessageLevel value) {
            software.amazon.jsii.Kernel.set(this, "level", java.util.Objects.requireNonNull(value, "level is required"));
        }

        /**
         * The node to rule.
         */
        @Override
        default @NotNull software.amazon.awscdk.core.CfnResource getNode() {
            return software.amazon.jsii.Kernel.get(this, "node", software.amazon.jsii.NativeType.forClass(software.amazon.awscdk.core.CfnResource.class));
        }

        @Override
        default void setNode(@NotNull final software.amazon.awscdk.core.CfnResource value) {
            software.amazon.jsii.Kernel.set(this, "node", java.util.Objects.requireNonNull(value, "node is required"));
        }

        /**
         * Override for the rule suffix.
         */
        @Override
        default @Nullable java.lang.String getRuleSuffixOverride() {
            // Goes through the Kernel, replacing the base interface default that returns null.
            return software.amazon.jsii.Kernel.get(this, "ruleSuffixOverride", software.amazon.jsii.NativeType.forClass(java.lang.String.class));
        }

        @Override
        default void setRuleSuffixOverride(@Nullable final java.lang.String value) {
            // Replaces the base default that throws, forwarding the value, including null, to
            // JavaScript.
            software.amazon.jsii.Kernel.set(this, "ruleSuffixOverride", value);
        }

        /**
         * The method to evaluate the rule.
         */
        @Override
        default @NotNull java.lang.Object rule(@NotNull final software.amazon.awscdk.core.CfnResource node) {
            // Validates the node and then delegates evaluation to the JavaScript rule method.
            return software.amazon.jsii.Kernel.call(this, "rule", software.amazon.jsii.NativeType.forClass(java.lang.Object.class), new Object[] { java.util.Objects.requireNonNull(node, "node is required") });
        }
    }
}
