/*
 * Builds the app-wide component once, when the application object is created, and hands it out.
 */
package ru.lifemart.android

import android.app.Application
import components.AppComponent
import components.DaggerAppComponent
import di.HasComponent

class App : Application(), HasComponent<AppComponent> {
    private val component = DaggerAppComponent.create()

    override fun getComponent() = component
}
