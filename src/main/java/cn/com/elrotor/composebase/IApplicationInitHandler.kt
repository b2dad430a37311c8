package cn.com.elrotor.composebase

/**
 * A module's start-up work, registered for ServiceLoader; ComposeBaseApplication calls each
 * handler before the privacy agreement and after it is agreed or denied.
 */
interface IApplicationInitHandler {
    fun onApplicationInitWhetherPrivacyAgreedOrNot(application: ComposeBaseApplication)
    fun onApplicationInitWithPrivacyAgreed(application: ComposeBaseApplication, runInMainProcess: Boolean)
    fun onApplicationInitWithPrivacyDenied(application: ComposeBaseApplication)
}
