package io.github.vellefen.monocdknag;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.amazon.jsii.Jsii;

/**
 * Base class for all rule packs.
 */
@Jsii(module = $Module.class, fqn = "monocdk-nag.NagPack")
public abstract class NagPack extends software.amazon.jsii.JsiiObject implements software.amazon.awscdk.core.IAspect {

    /**
     * Wraps a JavaScript object that already exists behind objRef; no new object is created.
     */
    protected NagPack(final software.amazon.jsii.JsiiObjectRef objRef) {
        super(objRef);
    }

    /**
     * Lets subclasses choose how the JavaScript side is initialized.
     */
    protected NagPack(final software.amazon.jsii.JsiiObject.InitializationMode initializationMode) {
        super(initializationMode);
    }

    /**
     * Creates the JavaScript instance for a pack written in Java. Its methods that override this
     * class, such as visit, are called back from the kernel. props may be null.
     */
    protected NagPack(@Nullable final io.github.vellefen.monocdknag.NagPackProps props) {
        super(software.amazon.jsii.JsiiObject.InitializationMode.JSII);
        software.amazon.jsii.JsiiEngine.getInstance().createNewObject(this, new Object[] { props });
    }

    /**
     * Creates the JavaScript instance with no constructor arguments at all, rather than passing a
     * null props.
     */
    protected NagPack() {
        super(software.amazon.jsii.JsiiObject.InitializationMode.JSII);
        software.amazon.jsii.JsiiEngine.getInstance().createNewObject(this, new Object[] { });
    }

    /**
     * All aspects can visit an IConstruct.
     */
    @Override
    public abstract void visit(@NotNull final software.amazon.awscdk.core.IConstruct node);

    /**
     * Applies a rule to the node of params, and adds an error or a warning to that node when the
     * rule answers false.
     */
    protected void applyRule(@NotNull final io.github.vellefen.monocdknag.IApplyRule params) {
        // The rule runs in the jsii kernel, which calls back into params when it is a Java object.
        software.amazon.jsii.Kernel.call(this, "applyRule", software.amazon.jsii.NativeType.VOID, new Object[] { java.util.Objects.requireNonNull(params, "params is required") });
    }
}
