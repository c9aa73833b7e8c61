package io.github.vellefen.monocdknag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import software.amazon.awscdk.core.App;
import software.amazon.awscdk.core.CfnResource;
import software.amazon.awscdk.core.IConstruct;
import software.amazon.awscdk.core.Stack;
import software.amazon.awscdk.services.s3.CfnBucket;

class NagPackTest {

    /** The messages of a stack after synthesis, each as "LEVEL path text". */
    static List<String> messages(final App app, final String stackName) {
        return app.synth().getStackByName(stackName).getMessages().stream()
                .map(m -> m.getLevel() + " " + m.getId() + " " + m.getEntry().getData())
                .collect(Collectors.toList());
    }

    /** A rule written in Java: any resource but the one with the id "Bad" complies. */
    static final class JavaRule implements IApplyRule {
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

        public Object rule(final CfnResource node) {
            return !"Bad".equals(node.getNode().getId());
        }
    }

    static final class JavaPack extends NagPack {
        @Override
        public void visit(final IConstruct node) {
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
        software.amazon.awscdk.core.Aspects.of(app).add(new JavaPack());

        assertEquals(List.of(
                "WARNING /Stack/Bad NagPack-JavaWarn: JavaWarn is broken.",
                "ERROR /Stack/Bad NagPack-JavaError: JavaError is broken."), messages(app, "Stack"));
    }

    @Test
    void unknownFqnIsNotFound() {
        assertThrows(ClassNotFoundException.class, () -> new $Module().resolveClass("monocdk-nag.Unknown"));
    }
}
