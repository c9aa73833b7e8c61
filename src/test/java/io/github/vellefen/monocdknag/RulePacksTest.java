/*
 * Checks one rule from each of four packs, as well as the verbose option and the branches of the
 * restricted SSH and versioning rules. Each test sets up compliant and non-compliant resources in
 * one stack. The findings helper adds the pack to the whole app, runs synthesis through
 * NagPackTest.messages, and cuts off each message at the first colon. The bucket and table helpers
 * build higher-level constructs, so their findings carry paths ending in /Resource.
 */
package io.github.vellefen.monocdknag;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import software.amazon.awscdk.core.App;
import software.amazon.awscdk.core.Aspects;
import software.amazon.awscdk.core.IAspect;
import software.amazon.awscdk.core.Stack;
import software.amazon.awscdk.services.dynamodb.Attribute;
import software.amazon.awscdk.services.dynamodb.AttributeType;
import software.amazon.awscdk.services.dynamodb.Table;
import software.amazon.awscdk.services.ec2.CfnSecurityGroup;
import software.amazon.awscdk.services.ec2.CfnSecurityGroupIngress;
import software.amazon.awscdk.services.rds.CfnDBInstance;
import software.amazon.awscdk.services.s3.Bucket;
import software.amazon.awscdk.services.s3.BucketEncryption;
import software.amazon.awscdk.services.s3.CfnBucket;

class RulePacksTest {
    /**
     * JUnit creates a new test instance for each test method by default, so each test gets a fresh
     * app and stack.
     */
    private final App app = new App();
    private final Stack stack = new Stack(app, "Stack");

    /** The messages of the stack after the pack has run, each as "LEVEL path rule-id". */
    private List<String> findings(final IAspect pack) {
        Aspects.of(app).add(pack);
        // Keeps the level, path and rule id, so "WARNING /Stack/Bad/Resource
        // AwsSolutions-DynamoDBPITREnabled: The ..." becomes the text before the colon. A message
        // with no colon would make substring throw.
        return NagPackTest.messages(app, "Stack").stream()
                .map(m -> m.substring(0, m.indexOf(':')))
                .collect(Collectors.toList());
    }

    private Bucket bucket(final String id, final boolean encrypted, final boolean versioned) {
        // Access logs are always set, which keeps any logging findings out of the expected lists.
        return Bucket.Builder.create(stack, id).serverAccessLogsPrefix("logs/")
                .encryption(encrypted ? BucketEncryption.S3_MANAGED : BucketEncryption.UNENCRYPTED)
                .versioned(versioned).build();
    }

    private Table.Builder table(final String id) {
        // Each table gets the same string partition key named "id"; callers add any other settings
        // before build.
        return Table.Builder.create(stack, id)
                .partitionKey(Attribute.builder().name("id").type(AttributeType.STRING).build());
    }

    @Test
    void awsSolutionsWarnsOfATableWithoutPointInTimeRecovery() {
        table("Bad").build();
        // Only point-in-time recovery differs, so the only finding is a warning for Bad.
        table("Good").pointInTimeRecovery(true).build();
        assertEquals(List.of("WARNING /Stack/Bad/Resource AwsSolutions-DynamoDBPITREnabled"),
                findings(new AwsSolutionsChecks()));
    }

    @Test
    void hipaaSecurityFailsAnUnencryptedDatabase() {
        // These are lower-level constructs, so the path is /Stack/Bad with no /Resource child.
        CfnDBInstance.Builder.create(stack, "Bad").dbInstanceClass("db.t3.micro").build();
        CfnDBInstance.Builder.create(stack, "Good").dbInstanceClass("db.t3.micro").storageEncrypted(true).build();
        assertEquals(List.of("ERROR /Stack/Bad HIPAASecurity-RDSStorageEncrypted"),
                findings(new HIPAASecurityChecks()));
    }

    @Test
    void nist80053R4FailsAnUnencryptedBucket() {
        bucket("Bad", false, false);
        bucket("Good", true, false);
        assertEquals(List.of("ERROR /Stack/Bad/Resource NIST80053R4-S3BucketServerSideEncryptionEnabled"),
                findings(new NIST80053R4Checks()));
    }

    @Test
    void nist80053R5WarnsOfABucketWithoutVersioning() {
        bucket("Bad", true, false);
        bucket("Good", true, true);
        assertEquals(List.of("WARNING /Stack/Bad/Resource NIST80053R5-S3BucketVersioningEnabled"),
                findings(new NIST80053R5Checks()));
    }

    @Test
    void verboseFromThePacksBuilderAddsTheExplanation() {
        table("Table").build();
        // With verbose on, the explanation follows the info text in the same message.
        Aspects.of(app).add(AwsSolutionsChecks.Builder.create().verbose(true).build());
        assertEquals(List.of("WARNING /Stack/Table/Resource AwsSolutions-DynamoDBPITREnabled: "
                + "The DynamoDB table does not have point-in-time recovery enabled. Point-in-time recovery keeps "
                + "continuous backups of the table, so that it can be restored after accidental writes or deletes."),
                NagPackTest.messages(app, "Stack"));
    }

    @Test
    void restrictedSshAndVersioningBranches() {
        CfnSecurityGroup.Builder.create(stack, "Range").groupDescription("tcp 20-30 from anywhere")
                .securityGroupIngress(List.of(CfnSecurityGroup.IngressProperty.builder()
                        .ipProtocol("tcp").fromPort(20).toPort(30).cidrIp("0.0.0.0/0").build()))
                .build();
        // Protocol "-1" has no ports, yet it is still flagged when open to any address.
        CfnSecurityGroupIngress.Builder.create(stack, "AllTraffic").ipProtocol("-1").cidrIp("0.0.0.0/0").build();
        // An IPv6 rule open to ::/0 on port 22 is flagged just like the IPv4 case.
        CfnSecurityGroupIngress.Builder.create(stack, "Ipv6").ipProtocol("tcp").fromPort(22).toPort(22).cidrIpv6("::/0").build();
        // The next two pass: this one is not open to every address, and the 443 rule does not
        // reach port 22.
        CfnSecurityGroupIngress.Builder.create(stack, "Narrow").ipProtocol("tcp").fromPort(22).toPort(22).cidrIp("10.0.0.0/8").build();
        CfnSecurityGroupIngress.Builder.create(stack, "Https").ipProtocol("tcp").fromPort(443).toPort(443).cidrIp("0.0.0.0/0").build();
        ((CfnBucket) bucket("Suspended", true, false).getNode().getDefaultChild()).setVersioningConfiguration(
                CfnBucket.VersioningConfigurationProperty.builder().status("Suspended").build());

        // A bucket whose versioning status is "Suspended" still gets the versioning warning. The
        // findings appear in the order the constructs were created.
        assertEquals(List.of(
                "ERROR /Stack/Range NIST80053R5-EC2RestrictedSSH",
                "ERROR /Stack/AllTraffic NIST80053R5-EC2RestrictedSSH",
                "ERROR /Stack/Ipv6 NIST80053R5-EC2RestrictedSSH",
                "WARNING /Stack/Suspended/Resource NIST80053R5-S3BucketVersioningEnabled"),
                findings(new NIST80053R5Checks()));
    }
}
