package com.sh.sdk.shareinstall.config.registry;

/**
 * Placeholder object registered under key "2".
 *
 */

class Reserved {

}
