/*
 * A Runnable subtype that declares no members of its own.
 */
package com.ironsource.adqualitysdk.sdk.request;

interface PendingAction extends Runnable {
}
