package cn.com.elrotor.composebase.network.environment

/**
 * The two base URLs an API service knows: production and the test environment.
 */
interface IEnvironment {
    fun formalUrl(): String

    fun testUrl(): String
}
