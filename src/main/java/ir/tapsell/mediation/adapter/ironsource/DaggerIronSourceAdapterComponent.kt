package ir.tapsell.mediation.adapter.ironsource

/**
 * The component IronSourceInitializer builds; its adapters come from AdapterComponentProvider, which
 * creates each one once.
 */
class DaggerIronSourceAdapterComponent : IronSourceAdapterComponent by AdapterComponentProvider()
