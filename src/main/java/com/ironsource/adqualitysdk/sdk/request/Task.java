/*
 * A Runnable subtype; AppState queues these until start runs.
 */
package com.ironsource.adqualitysdk.sdk.request;

interface Task extends Runnable {
}
