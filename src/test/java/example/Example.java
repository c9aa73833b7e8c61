package example;

import io.github.vellefen.monocdknag.AwsSolutionsChecks;

import software.amazon.awscdk.core.App;
import software.amazon.awscdk.core.Aspects;
import software.amazon.awscdk.core.Stack;
import software.amazon.awscdk.cxapi.SynthesisMessage;
import software.amazon.awscdk.services.s3.Bucket;
import software.amazon.awscdk.services.s3.BucketEncryption;

/**
 * Checks an app with AwsSolutionsChecks and prints what it finds. Run it as the README shows.
 */
public final class Example {
    public static void main(final String[] args) {
        final App app = new App();
        final Stack stack = new Stack(app, "ExampleStack");
        // Breaks the rules: no server access logs, no encryption.
        new Bucket(stack, "PlainBucket");
        // Keeps them.
        Bucket.Builder.create(stack, "CheckedBucket")
                .serverAccessLogsPrefix("logs/")
                .encryption(BucketEncryption.S3_MANAGED)
                .build();

        Aspects.of(app).add(AwsSolutionsChecks.Builder.create().verbose(true).build());

        for (final SynthesisMessage message : app.synth().getStackByName("ExampleStack").getMessages()) {
            System.out.println(message.getLevel() + " " + message.getId() + " " + message.getEntry().getData());
        }
    }
}
