// Stand-in for the Tapsell SDK's crash-report module (not served by the registry). It reports
// nothing; it is present because the mediator module depends on it by name.
package ir.tapsell.sentry

import ir.tapsell.internal.init.TapsellComponentInitializer

class SentryInitializer : TapsellComponentInitializer()
