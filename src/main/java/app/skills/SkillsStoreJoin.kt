package app.skills

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Join: the skills DataStore delegate in the compiled form callers name it: [skillsKey] is the
 * `Context.skillsDataStore` delegate and [properties] its property.
 */
object SkillsStore {
    @JvmField
    val skillsKey = ReadOnlyProperty<Context, DataStore<Preferences>> { context, _ -> context.skillsDataStore }

    @JvmField
    val properties: Array<KProperty<*>> = arrayOf(Context::skillsDataStore)
}
