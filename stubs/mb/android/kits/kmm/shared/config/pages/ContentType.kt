// Stand-in for the shared config kit: the content types that a page may have.
package mb.android.kits.kmm.shared.config.pages

sealed class ContentType {
    object Sermons : ContentType()
    object DiscoverEvents : ContentType()
    object DiscoverSermons : ContentType()
    object Calendar : ContentType()
}
