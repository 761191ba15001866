// Stand-in for the Tapsell SDK core's config fetch task (ir.tapsell:tapsell, not served by the
// registry): only the options object that callers schedule.
package ir.tapsell.tasks

class ConfigFetchTask {
    object Options
}
