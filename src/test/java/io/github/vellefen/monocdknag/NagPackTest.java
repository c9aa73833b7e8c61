/*
 * Builds small apps, adds a rule pack to them as an aspect, and checks what synthesis produces: a
 * pack written in Java, the module's class lookup, ignored rules, and CSV reports. The messages
 * helper turns a stack's synthesis messages into strings that can be compared. The ignore helper
 * attaches the nag_ignores metadata that the checks read. JavaPack hands two JavaRule objects to
 * applyRule for each CfnBucket, so the kernel calls back into Java both for the rule's answer and
 * for its properties. Each test makes its own App, so the tests share no state.
 */
package io.github.vellefen.monocdknag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import software.amazon.awscdk.core.App;
import software.amazon.awscdk.core.Aspects;
import software.amazon.awscdk.core.CfnResource;
import software.amazon.awscdk.core.IConstruct;
import software.amazon.awscdk.core.Stack;
import software.amazon.awscdk.services.rds.CfnDBInstance;
import software.amazon.awscdk.services.s3.Bucket;
import software.amazon.awscdk.services.s3.BucketEncryption;
import software.amazon.awscdk.services.s3.CfnBucket;

class NagPackTest {

    /** The messages of a stack after synthesis, each as "LEVEL path text". */
    static List<String> messages(final App app, final String stackName) {
        // Synthesis is what runs the aspects, so a pack must be added before this is called. The
        // id is the construct path, such as /Stack/Bad, and the data starts with the rule id and a
        // colon.
        return app.synth().getStackByName(stackName).getMessages().stream()
                .map(m -> m.getLevel() + " " + m.getId() + " " + m.getEntry().getData())
                .collect(Collectors.toList());
    }

    /** A rule written in Java: any resource but the one with the id "Bad" complies. */
    static final class JavaRule implements IApplyRule {
        /**
         * The kernel reads the rule's fields through these getters; info is built from the suffix,
         * so "JavaWarn" gives "JavaWarn is broken.".
         */
        private String explanation = "Why it matters.";
        private String info;
        private NagMessageLevel level;
        private CfnResource node;
        private String ruleSuffixOverride;

        JavaRule(final String ruleSuffixOverride, final NagMessageLevel level, final CfnResource node) {
            this.ruleSuffixOverride = ruleSuffixOverride;
            this.info = ruleSuffixOverride + " is broken.";
            this.level = level;
            this.node = node;
        }

        public String getExplanation() { return explanation; }
        public void setExplanation(final String value) { explanation = value; }
        public String getInfo() { return info; }
        public void setInfo(final String value) { info = value; }
        public NagMessageLevel getLevel() { return level; }
        public void setLevel(final NagMessageLevel value) { level = value; }
        public CfnResource getNode() { return node; }
        public void setNode(final CfnResource value) { node = value; }
        public String getRuleSuffixOverride() { return ruleSuffixOverride; }
        public void setRuleSuffixOverride(final String value) { ruleSuffixOverride = value; }

        /**
         * The answer is false only for the construct whose id is "Bad", which makes applyRule
         * report that node; every other resource passes.
         */
        public Object rule(final CfnResource node) {
            return !"Bad".equals(node.getNode().getId());
        }
    }

    static final class JavaPack extends NagPack {
        @Override
        public void visit(final IConstruct node) {
            // A CfnBucket is a CfnResource, so the cast holds. Other constructs, such as the stack
            // itself, are passed over.
            if (node instanceof CfnBucket) {
                applyRule(new JavaRule("JavaWarn", NagMessageLevel.WARN, (CfnResource) node));
                applyRule(new JavaRule("JavaError", NagMessageLevel.ERROR, (CfnResource) node));
            }
        }
    }

    @Test
    void packWrittenInJavaReportsOnlyTheNonCompliantResource() {
        final App app = new App();
        final Stack stack = new Stack(app, "Stack");
        new CfnBucket(stack, "Bad");
        new CfnBucket(stack, "Good");
        Aspects.of(app).add(new JavaPack());

        // The warning comes before the error because visit applies the rules in that order. The
        // message text has no explanation because the pack is built without props.
        assertEquals(List.of(
                "WARNING /Stack/Bad NagPack-JavaWarn: JavaWarn is broken.",
                "ERROR /Stack/Bad NagPack-JavaError: JavaError is broken."), messages(app, "Stack"));
    }

    @Test
    void unknownFqnIsNotFound() {
        // resolveClass throws for an fqn that the module does not map to a Java class.
        assertThrows(ClassNotFoundException.class, () -> new $Module().resolveClass("monocdk-nag.Unknown"));
    }

    /** Ignores the rule ruleId on the resource for the reason given. */
    static void ignore(final CfnResource resource, final String ruleId, final String reason) {
        // The metadata value is a list with one map holding the rule id and the reason.
        resource.addMetadata("nag_ignores", List.of(Map.of("id", ruleId, "reason", reason)));
    }

    @Test
    void ignoresNeedAReasonAndAreLoggedOnlyWithLogIgnores() {
        final App app = new App();
        // The two stacks hold the same resources and differ only in logIgnores, which is true only
        // for "Logged".
        for (final String name : List.of("Quiet", "Logged")) {
            final Stack stack = new Stack(app, name);
            ignore(CfnDBInstance.Builder.create(stack, "Ignored").dbInstanceClass("db.t3.micro").build(),
                    "AwsSolutions-RDSStorageEncrypted", "Test data only");
            // An empty reason does not suppress the rule: both stacks still get an error for
            // NoReason.
            ignore(CfnDBInstance.Builder.create(stack, "NoReason").dbInstanceClass("db.t3.micro").build(),
                    "AwsSolutions-RDSStorageEncrypted", "");
            Aspects.of(stack).add(AwsSolutionsChecks.Builder.create().logIgnores(name.equals("Logged")).build());
        }

        final String error = "AwsSolutions-RDSStorageEncrypted: The RDS DB instance does not have storage encryption enabled.";
        assertEquals(List.of("ERROR /Quiet/NoReason " + error), messages(app, "Quiet"));
        assertEquals(List.of(
                "INFO /Logged/Ignored AwsSolutions-RDSStorageEncrypted ignored: Test data only",
                "ERROR /Logged/NoReason " + error), messages(app, "Logged"));
    }

    /**
     * The reason contains a comma and quotes, so the report must quote that field and double the
     * inner quotes, as the expected row shows.
     */
    @Test
    void reportsWriteARowForEachAnswerOfTheStack() throws Exception {
        final App app = new App();
        final Stack stack = new Stack(app, "Stack");
        ignore(new CfnBucket(stack, "Bad"), "AwsSolutions-S3BucketServerSideEncryptionEnabled", "Public, \"by design\"");
        // This is a higher-level Bucket, so its CloudFormation resource appears as
        // Stack/Good/Resource in the report.
        Bucket.Builder.create(stack, "Good").serverAccessLogsPrefix("logs/").encryption(BucketEncryption.S3_MANAGED).build();
        Aspects.of(app).add(AwsSolutionsChecks.Builder.create().reports(true).build());
        // Only the report file is read here; it is written under the app's output directory as
        // AwsSolutions-Stack.csv.
        app.synth();

        final String logging = "AwsSolutions-S3BucketLoggingEnabled,%s,ERROR,The S3 Bucket does not have server access logs enabled.";
        final String encryption = "AwsSolutions-S3BucketServerSideEncryptionEnabled,%s,ERROR,The S3 Bucket does not have default server-side encryption enabled.";
        // Each resource gets one row for each rule it was checked against, including the compliant
        // answers. The ignored rule on Bad keeps its reason in the row.
        assertEquals(List.of(
                "rule,resource,compliance,reason,level,info",
                String.format(logging, "Stack/Bad,Non-Compliant,"),
                String.format(encryption, "Stack/Bad,Ignored,\"Public, \"\"by design\"\"\""),
                String.format(logging, "Stack/Good/Resource,Compliant,"),
                String.format(encryption, "Stack/Good/Resource,Compliant,")),
                Files.readAllLines(Path.of(app.getOutdir(), "AwsSolutions-Stack.csv")));
    }
}
