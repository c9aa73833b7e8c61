/*
 * Java binding for the NIST 800-53 revision 5 rule pack, whose checks run in the jsii JavaScript
 * runtime. Each constructor wraps an existing JavaScript object or has the jsii engine create one,
 * optionally with NagPackProps. visit sends each construct to the JavaScript visit method. The
 * nested Builder gathers the three NagPackProps flags and hands them to the props constructor in
 * build.
 */
package io.github.vellefen.monocdknag;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.amazon.jsii.Jsii;

/**
 * Check for NIST 800-53 rev 5 best practices.
 */
@Jsii(module = $Module.class, fqn = "monocdk-nag.NIST80053R5Checks")
public class NIST80053R5Checks extends io.github.vellefen.monocdknag.NagPack {

    /**
     * Wraps an object that already exists in JavaScript, so nothing new is created.
     */
    protected NIST80053R5Checks(final software.amazon.jsii.JsiiObjectRef objRef) {
        super(objRef);
    }

    /**
     * Lets subclasses control JavaScript-side setup; no object is created here.
     */
    protected NIST80053R5Checks(final software.amazon.jsii.JsiiObject.InitializationMode initializationMode) {
        super(initializationMode);
    }

    /**
     * The superclass call only marks this as a jsii object. createNewObject then creates the
     * JavaScript instance with props, which may be null.
     */
    public NIST80053R5Checks(@Nullable final io.github.vellefen.monocdknag.NagPackProps props) {
        super(software.amazon.jsii.JsiiObject.InitializationMode.JSII);
        software.amazon.jsii.JsiiEngine.getInstance().createNewObject(this, new Object[] { props });
    }

    /**
     * Creates the JavaScript instance with an empty argument list rather than an explicit null
     * props.
     */
    public NIST80053R5Checks() {
        super(software.amazon.jsii.JsiiObject.InitializationMode.JSII);
        software.amazon.jsii.JsiiEngine.getInstance().createNewObject(this, new Object[] { });
    }

    @Override
    public void visit(@NotNull final software.amazon.awscdk.core.IConstruct node) {
        // A null node fails with a NullPointerException reading "node is required" before any
        // JavaScript call.
        software.amazon.jsii.Kernel.call(this, "visit", software.amazon.jsii.NativeType.VOID, new Object[] { java.util.Objects.requireNonNull(node, "node is required") });
    }

    /**
     * A fluent builder for {@link io.github.vellefen.monocdknag.NIST80053R5Checks}.
     */
    public static final class Builder implements software.amazon.jsii.Builder<io.github.vellefen.monocdknag.NIST80053R5Checks> {

        /**
         * @return a new instance of {@link Builder}.
         */
        public static Builder create() {
            return new Builder();
        }

        /**
         * Null until a flag setter runs, which is how build decides whether any props were given.
         */
        private io.github.vellefen.monocdknag.NagPackProps.Builder props;

        private Builder() {
        }

        /**
         * Sets the value of {@link NagPackProps#logIgnores}.
         * @return {@code this}
         */
        public Builder logIgnores(final java.lang.Boolean logIgnores) {
            this.props().logIgnores(logIgnores);
            return this;
        }

        /**
         * Sets the value of {@link NagPackProps#reports}.
         * @return {@code this}
         */
        public Builder reports(final java.lang.Boolean reports) {
            this.props().reports(reports);
            return this;
        }

        /**
         * Sets the value of {@link NagPackProps#verbose}.
         * @return {@code this}
         */
        public Builder verbose(final java.lang.Boolean verbose) {
            this.props().verbose(verbose);
            return this;
        }

        /**
         * @returns a newly built instance of {@link NIST80053R5Checks}.
         */
        @Override
        public io.github.vellefen.monocdknag.NIST80053R5Checks build() {
            // If no setter was called, this passes null props, not the no-argument constructor.
            // Otherwise every call builds a new NagPackProps from the same props builder.
            return new io.github.vellefen.monocdknag.NIST80053R5Checks(
                this.props != null ? this.props.build() : null
            );
        }

        /**
         * Creates the props builder lazily, so all setters share one instance and later calls keep
         * earlier values.
         */
        private io.github.vellefen.monocdknag.NagPackProps.Builder props() {
            if (this.props == null) {
                this.props = new io.github.vellefen.monocdknag.NagPackProps.Builder();
            }
            return this.props;
        }
    }
}
