/*
 * Lets the application and the activity hand their Dagger component to fragments.
 */
package di

interface HasComponent<T> {
    fun getComponent(): T
}
