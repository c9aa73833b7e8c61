package io.github.vellefen.monocdknag;

import org.jetbrains.annotations.Nullable;

import software.amazon.jsii.Jsii;

/**
 * Interface for creating a Nag rule pack.
 */
@Jsii(module = $Module.class, fqn = "monocdk-nag.NagPackProps")
public interface NagPackProps extends software.amazon.jsii.JsiiSerializable {

    /**
     * Whether or not to log suppressed (ignored) rule violations as informational messages.
     * <p>
     * Default: - false
     */
    default @Nullable java.lang.Boolean getLogIgnores() {
        return null;
    }

    /**
     * Whether or not to write a CSV compliance report for each stack into the output directory.
     * <p>
     * Default: - false
     */
    default @Nullable java.lang.Boolean getReports() {
        return null;
    }

    /**
     * Whether or not to add the explanation of a rule to its warning and error messages.
     * <p>
     * Default: - false
     */
    default @Nullable java.lang.Boolean getVerbose() {
        return null;
    }

    /**
     * @return a {@link Builder} of {@link NagPackProps}
     */
    static Builder builder() {
        return new Builder();
    }

    /**
     * A builder for {@link NagPackProps}
     */
    public static final class Builder implements software.amazon.jsii.Builder<NagPackProps> {
        java.lang.Boolean logIgnores;
        java.lang.Boolean reports;
        java.lang.Boolean verbose;

        /**
         * Sets the value of {@link NagPackProps#getLogIgnores}
         * @param logIgnores Whether or not to log suppressed rule violations as informational messages.
         * @return {@code this}
         */
        public Builder logIgnores(java.lang.Boolean logIgnores) {
            this.logIgnores = logIgnores;
            return this;
        }

        /**
         * Sets the value of {@link NagPackProps#getReports}
         * @param reports Whether or not to write a CSV compliance report for each stack.
         * @return {@code this}
         */
        public Builder reports(java.lang.Boolean reports) {
            this.reports = reports;
            return this;
        }

        /**
         * Sets the value of {@link NagPackProps#getVerbose}
         * @param verbose Whether or not to add the explanation of a rule to its messages.
         * @return {@code this}
         */
        public Builder verbose(java.lang.Boolean verbose) {
            this.verbose = verbose;
            return this;
        }

        /**
         * Builds the configured instance.
         * @return a new instance of {@link NagPackProps}
         */
        @Override
        public NagPackProps build() {
            return new Jsii$Proxy(this);
        }
    }

    /**
     * An implementation for {@link NagPackProps}
     */
    @software.amazon.jsii.Internal
    final class Jsii$Proxy extends software.amazon.jsii.JsiiObject implements NagPackProps {
        private final java.lang.Boolean logIgnores;
        private final java.lang.Boolean reports;
        private final java.lang.Boolean verbose;

        /**
         * Constructor that initializes the object based on literal property values passed by the {@link Builder}.
         */
        protected Jsii$Proxy(final Builder builder) {
            super(software.amazon.jsii.JsiiObject.InitializationMode.JSII);
            this.logIgnores = builder.logIgnores;
            this.reports = builder.reports;
            this.verbose = builder.verbose;
        }

        @Override
        public final java.lang.Boolean getLogIgnores() {
            return this.logIgnores;
        }

        @Override
        public final java.lang.Boolean getReports() {
            return this.reports;
        }

        @Override
        public final java.lang.Boolean getVerbose() {
            return this.verbose;
        }

        /**
         * The values are passed by value, as a jsii struct; unset values are left out.
         */
        @Override
        @software.amazon.jsii.Internal
        public com.fasterxml.jackson.databind.JsonNode $jsii$toJson() {
            final com.fasterxml.jackson.databind.ObjectMapper om = software.amazon.jsii.JsiiObjectMapper.INSTANCE;
            final com.fasterxml.jackson.databind.node.ObjectNode data = com.fasterxml.jackson.databind.node.JsonNodeFactory.instance.objectNode();

            if (this.getLogIgnores() != null) {
                data.set("logIgnores", om.valueToTree(this.getLogIgnores()));
            }
            if (this.getReports() != null) {
                data.set("reports", om.valueToTree(this.getReports()));
            }
            if (this.getVerbose() != null) {
                data.set("verbose", om.valueToTree(this.getVerbose()));
            }

            final com.fasterxml.jackson.databind.node.ObjectNode struct = com.fasterxml.jackson.databind.node.JsonNodeFactory.instance.objectNode();
            struct.set("fqn", om.valueToTree("monocdk-nag.NagPackProps"));
            struct.set("data", data);

            final com.fasterxml.jackson.databind.node.ObjectNode obj = com.fasterxml.jackson.databind.node.JsonNodeFactory.instance.objectNode();
            obj.set("$jsii.struct", struct);

            return obj;
        }
    }
}
