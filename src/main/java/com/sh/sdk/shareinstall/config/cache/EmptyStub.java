package com.sh.sdk.shareinstall.config.cache;

/**
 * 空占位对象，对应标识 "2"
 */

class EmptyStub {
}
