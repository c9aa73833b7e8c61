'use strict';
// The rules that the packs apply. Each answers true when the resource complies, false when it
// does not, and nothing for resources of other types; its name is the suffix of its rule id.
const { Stack, aws_dynamodb: dynamodb, aws_ec2: ec2, aws_rds: rds, aws_s3: s3 } = require('monocdk');

const resolve = (node, value) => Stack.of(node).resolve(value);

function S3BucketLoggingEnabled(node) {
  if (node instanceof s3.CfnBucket) {
    return resolve(node, node.loggingConfiguration) != null;
  }
}

function S3BucketServerSideEncryptionEnabled(node) {
  if (node instanceof s3.CfnBucket) {
    return resolve(node, node.bucketEncryption) != null;
  }
}

function S3BucketVersioningEnabled(node) {
  if (node instanceof s3.CfnBucket) {
    return resolve(node, node.versioningConfiguration)?.status === 'Enabled';
  }
}

function RDSStorageEncrypted(node) {
  if (node instanceof rds.CfnDBInstance) {
    return resolve(node, node.storageEncrypted) === true;
  }
}

function DynamoDBPITREnabled(node) {
  if (node instanceof dynamodb.CfnTable) {
    return resolve(node, node.pointInTimeRecoverySpecification)?.pointInTimeRecoveryEnabled === true;
  }
}

/** Whether an ingress rule lets the whole internet reach port 22. */
function opensSSH(rule) {
  const open = rule.cidrIp === '0.0.0.0/0' || rule.cidrIpv6 === '::/0';
  return open && (rule.ipProtocol === '-1' || (rule.ipProtocol === 'tcp' && rule.fromPort <= 22 && 22 <= rule.toPort));
}

function EC2RestrictedSSH(node) {
  if (node instanceof ec2.CfnSecurityGroup) {
    return !(resolve(node, node.securityGroupIngress) ?? []).some(opensSSH);
  }
  if (node instanceof ec2.CfnSecurityGroupIngress) {
    const { cidrIp, cidrIpv6, ipProtocol, fromPort, toPort } = node;
    return !opensSSH(resolve(node, { cidrIp, cidrIpv6, ipProtocol, fromPort, toPort }));
  }
}

module.exports = {
  S3BucketLoggingEnabled: {
    rule: S3BucketLoggingEnabled,
    info: 'The S3 Bucket does not have server access logs enabled.',
    explanation: 'Server access logs record the requests made to a bucket, for security and access audits.',
  },
  S3BucketServerSideEncryptionEnabled: {
    rule: S3BucketServerSideEncryptionEnabled,
    info: 'The S3 Bucket does not have default server-side encryption enabled.',
    explanation: 'Encryption at rest protects the objects of a bucket from being read where its storage is reached.',
  },
  S3BucketVersioningEnabled: {
    rule: S3BucketVersioningEnabled,
    info: 'The S3 Bucket does not have versioning enabled.',
    explanation: 'Versioning keeps every version of an object, so that objects deleted or overwritten by mistake can be recovered.',
  },
  RDSStorageEncrypted: {
    rule: RDSStorageEncrypted,
    info: 'The RDS DB instance does not have storage encryption enabled.',
    explanation: 'Encrypting the storage protects the data, its backups and snapshots at rest.',
  },
  DynamoDBPITREnabled: {
    rule: DynamoDBPITREnabled,
    info: 'The DynamoDB table does not have point-in-time recovery enabled.',
    explanation: 'Point-in-time recovery keeps continuous backups of the table, so that it can be restored after accidental writes or deletes.',
  },
  EC2RestrictedSSH: {
    rule: EC2RestrictedSSH,
    info: 'The Security Group allows unrestricted SSH access.',
    explanation: 'Port 22 open to 0.0.0.0/0 or ::/0 lets anyone on the internet attempt to log in to the instances.',
  },
};
