/*
 * Returns fixed production base URLs for the API and for SSO as AdTargetProvider overrides.
 */
package com.drarotor.common

class ProductionEndpoints: AdTargetProvider {
    override fun getBaseUrl(): String = "https://api.example/appapi/"
    override fun getSsoBaseUrl(): String = "https://auth.example/sso/"
}
