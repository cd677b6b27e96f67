/*
 * Draws one of two settings panels chosen by mode. Mode 0 stacks three switches for code wrap,
 * code fold and LaTeX. Any other mode builds the appearance panel: a title, a row with dynamic
 * color text and a switch, then theme and language choice lists. Every control shows the current
 * value read from settings and reports changes through a LambdaDispatcher built around onUpdate,
 * each with its own number from 7 to 12. The dispatchers are written with impl.f0 and read back
 * with impl.K() in the same fixed sequence on every call, so they are reused instead of rebuilt.
 */
package app.settings.ui

import app.assistants.AppSettings
import app.debug.LambdaDispatcher
import com.jaltaRix.carter.R
import m0.*
import p0.*

class SettingsContent(
    val settings: AppSettings,
    val onUpdate: (Any?) -> Any?,
    val mode: Int,
) : (p0.l_2, Int) -> Unit {
    override fun invoke(composer: p0.l_2, changed: Int) {
        // mode is fixed at construction, so an instance always draws the same panel; 0 picks the
        // code panel and every other value, negatives included, picks appearance.
        when (mode) {
            0 -> {
                // When the two low bits of changed equal 2 (for example changed = 6, since 6 and 3
                // is 2) and impl.B() returns true, the panel body is bypassed and only P() runs; a
                // changed value such as 0 or 1 always draws.
                if ((changed and 3) == 2 && (composer as p0.p_2).B()) {
                    (composer as p0.p_2).P()
                } else {
                    // Both values go to layout.b_2.h together with b1.n_2.a to form the column's
                    // modifier.
                    val horizontalPadding = 16f
                    val verticalPadding = 14f
                    val modifier = androidx.compose.foundation.layout.b_2.h(b1.n_2.a, horizontalPadding, verticalPadding)
                    // The policy is built from x.j.c and b1.b_2.u; the appearance branch reuses
                    // that same pair for its outer column and its inner text column.
                    val measurePolicy = x.s_2.a(x.j.c, b1.b_2.u, composer, 0)
                    val impl = composer as p0.p_2
                    // keyHash, the local map and the materialized modifier are captured before the
                    // node is opened with impl.Z() and are written into it after it.
                    val keyHash = impl.P
                    val localMap = impl.m()
                    val materialized = b1.a_2.c(modifier, composer)
                    val factory = a2.k_2.b
                    // Column node holding the code preferences
                    impl.Z()
                    // impl.O selects impl.l(factory) or impl.i0(); the same branch comes before
                    // every node opened in this file.
                    if (impl.O) {
                        impl.l(factory)
                    } else {
                        impl.i0()
                    }
                    // The measure policy, local map and modifier are pushed through p0.d_2.X
                    // against the a2.k_2 keys f, e and d; the key hash is written through z0_2.o
                    // only when impl.O is true or impl.K() differs from keyHash.
                    p0.d_2.X(measurePolicy, composer, a2.k_2.f)
                    p0.d_2.X(localMap, composer, a2.k_2.e)
                    val setKeyHash = a2.k_2.g
                    if (impl.O || impl.K() != keyHash) {
                        p0.z0_2.o(keyHash, impl, keyHash, setKeyHash)
                    }
                    p0.d_2.X(materialized, composer, a2.k_2.d)
                    // Each switch gets a title and a description looked up by string resource
                    // through i8.g_2.M.
                    val wrapTitle = i8.g_2.M(R.string.preference_code_wrap, composer)
                    val wrapDescription = i8.g_2.M(R.string.preference_code_wrap_desc, composer)
                    val settings = this.settings
                    val codeWrap = settings.codeWrap
                    val onUpdate = this.onUpdate
                    // impl.f(onUpdate) is called again before each handler, so each of the three
                    // switches makes its own check rather than sharing one result.
                    val wrapChanged = impl.f(onUpdate)
                    var wrapHandler = impl.K()
                    val empty = p0.k_2.a
                    // A new LambdaDispatcher(7, onUpdate) is made and stored with impl.f0 when
                    // that check is true or the slot holds the p0.k_2.a object; otherwise the
                    // stored one is reused, then cast to (Boolean) -> Unit for switchPreference.
                    if (wrapChanged || wrapHandler === empty) {
                        wrapHandler = LambdaDispatcher(7, onUpdate)
                        impl.f0(wrapHandler)
                    }
                    SettingsScreensKt.switchPreference(wrapTitle, wrapDescription, codeWrap, wrapHandler as (Boolean) -> Unit, composer, 0)
                    val foldTitle = i8.g_2.M(R.string.preference_code_fold, composer)
                    val foldDescription = i8.g_2.M(R.string.preference_code_fold_desc, composer)
                    val codeFold = settings.codeFold
                    val foldChanged = impl.f(onUpdate)
                    var foldHandler = impl.K()
                    if (foldChanged || foldHandler === empty) {
                        // Same rule as the code wrap handler, with number 8; the LaTeX handler
                        // below uses 9.
                        foldHandler = LambdaDispatcher(8, onUpdate)
                        impl.f0(foldHandler)
                    }
                    SettingsScreensKt.switchPreference(foldTitle, foldDescription, codeFold, foldHandler as (Boolean) -> Unit, composer, 0)
                    val latexTitle = i8.g_2.M(R.string.preference_latex, composer)
                    val latexDescription = i8.g_2.M(R.string.preference_latex_desc, composer)
                    val latex = settings.latex
                    val latexChanged = impl.f(onUpdate)
                    var latexHandler = impl.K()
                    if (latexChanged || latexHandler === empty) {
                        latexHandler = LambdaDispatcher(9, onUpdate)
                        impl.f0(latexHandler)
                    }
                    SettingsScreensKt.switchPreference(latexTitle, latexDescription, latex, latexHandler as (Boolean) -> Unit, composer, 0)
                    // Pairs with the only impl.Z() in this branch; the appearance branch nests
                    // three such pairs: outer column, row and text column.
                    impl.p(true)
                }
            }
            else -> {
                // Same skip test as mode 0.
                if ((changed and 3) == 2 && (composer as p0.p_2).B()) {
                    (composer as p0.p_2).P()
                } else {
                    val horizontalPadding = 16f
                    val verticalPadding = 14f
                    // Kept in a local because the padding, the spacers and the row's modifier all
                    // reuse it.
                    val modifierCompanion = b1.n_2.a
                    val modifier = androidx.compose.foundation.layout.b_2.h(modifierCompanion, horizontalPadding, verticalPadding)
                    val verticalArrangement = x.j.c
                    val horizontalAlignment = b1.b_2.u
                    val measurePolicy = x.s_2.a(verticalArrangement, horizontalAlignment, composer, 0)
                    val impl = composer as p0.p_2
                    val keyHash = impl.P
                    val localMap = impl.m()
                    val materialized = b1.a_2.c(modifier, composer)
                    val factory = a2.k_2.b
                    // Column node holding the appearance settings
                    impl.Z()
                    if (impl.O) {
                        impl.l(factory)
                    } else {
                        impl.i0()
                    }
                    val setMeasurePolicy = a2.k_2.f
                    p0.d_2.X(measurePolicy, composer, setMeasurePolicy)
                    val setLocalMap = a2.k_2.e
                    p0.d_2.X(localMap, composer, setLocalMap)
                    val setKeyHash = a2.k_2.g
                    if (impl.O || impl.K() != keyHash) {
                        p0.z0_2.o(keyHash, impl, keyHash, setKeyHash)
                    }
                    val setModifier = a2.k_2.d
                    p0.d_2.X(materialized, composer, setModifier)
                    // The title uses field h of the typography object read through
                    // impl.k(m0.i7_2.a); the later texts take fields j, l and m of that same
                    // object.
                    val appearanceTitle = i8.g_2.M(R.string.setting_appearance, composer)
                    val typographyLocal = m0.i7_2.a
                    m0.d7_2.b(appearanceTitle, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, (impl.k(typographyLocal) as m0.h7_2).h, composer, 0,
                            0, 65534)
                    val spacing = 8f
                    // A spacer built from spacing = 8f sits after the title, after the dynamic
                    // color row and after the theme list.
                    x.b_2.b(androidx.compose.foundation.layout.c_2.f(modifierCompanion, spacing), composer)
                    // Row with the dynamic color text and switch
                    val rowAlignment = b1.b_2.s
                    // This row stays open until the impl.p(true) after the switch, so both the
                    // text column and the switch are its children.
                    val rowPolicy = x.c1_2.b(x.j.a, rowAlignment, composer, 48)
                    val rowKeyHash = impl.P
                    val rowLocalMap = impl.m()
                    val rowModifier = b1.a_2.c(modifierCompanion, composer)
                    impl.Z()
                    if (impl.O) {
                        impl.l(factory)
                    } else {
                        impl.i0()
                    }
                    p0.d_2.X(rowPolicy, composer, setMeasurePolicy)
                    p0.d_2.X(rowLocalMap, composer, setLocalMap)
                    if (impl.O || impl.K() != rowKeyHash) {
                        p0.z0_2.o(rowKeyHash, impl, rowKeyHash, setKeyHash)
                    }
                    p0.d_2.X(rowModifier, composer, setModifier)
                    // Only the text column gets its modifier from x.e1_2.a(1.0f); every other node
                    // starts from the plain companion.
                    val weighted = x.e1_2.a(1.0f)
                    val textPolicy = x.s_2.a(verticalArrangement, horizontalAlignment, composer, 0)
                    val textKeyHash = impl.P
                    val textLocalMap = impl.m()
                    val textModifier = b1.a_2.c(weighted, composer)
                    impl.Z()
                    if (impl.O) {
                        impl.l(factory)
                    } else {
                        impl.i0()
                    }
                    p0.d_2.X(textPolicy, composer, setMeasurePolicy)
                    p0.d_2.X(textLocalMap, composer, setLocalMap)
                    if (impl.O || impl.K() != textKeyHash) {
                        p0.z0_2.o(textKeyHash, impl, textKeyHash, setKeyHash)
                    }
                    p0.d_2.X(textModifier, composer, setModifier)
                    m0.d7_2.b(i8.g_2.M(R.string.setting_dynamic_color, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, (impl.k(typographyLocal) as m0.h7_2).j, composer, 0, 0, 65534)
                    val dynamicColorHint = i8.g_2.M(R.string.setting_dynamic_color_hint, composer)
                    val hintStyle = (impl.k(typographyLocal) as m0.h7_2).l
                    // The hint differs from the other texts by passing field s, read through
                    // impl.k(m0.w0_2.a), as its third argument and by ending with 65530 instead of
                    // 65534.
                    m0.d7_2.b(dynamicColorHint, null, (impl.k(m0.w0_2.a) as m0.u0_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, hintStyle, composer,
                            0, 0, 65530)
                    // Closes the text column, so the switch that follows is placed in the row
                    // beside it.
                    impl.p(true)
                    val settings = this.settings
                    val dynamicColor = settings.dynamicColor
                    val onUpdate = this.onUpdate
                    val dynamicChanged = impl.f(onUpdate)
                    var dynamicHandler = impl.K()
                    val empty = p0.k_2.a
                    // Dynamic color uses number 10, theme 11 and language 12, and each is rebuilt
                    // by the same rule as the switches in mode 0.
                    if (dynamicChanged || dynamicHandler === empty) {
                        dynamicHandler = LambdaDispatcher(10, onUpdate)
                        impl.f0(dynamicHandler)
                    }
                    androidx.compose.material3.a_2.a(dynamicColor, dynamicHandler as (Boolean) -> Unit, null, false, null, composer, 0, 124)
                    impl.p(true)
                    x.b_2.b(androidx.compose.foundation.layout.c_2.f(modifierCompanion, spacing), composer)
                    m0.d7_2.b(i8.g_2.M(R.string.setting_theme_mode, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, (impl.k(typographyLocal) as m0.h7_2).m, composer, 0, 0, 65534)
                    // Each Pair holds a key first and its localized label second; these three keys
                    // are the only theme choices offered, in this order, next to the current
                    // settings.themeMode.
                    val themeOptions = listOf(
                        Pair("system", i8.g_2.M(R.string.setting_theme_system, composer)),
                        Pair("light", i8.g_2.M(R.string.setting_theme_light, composer)),
                        Pair("dark", i8.g_2.M(R.string.setting_theme_dark, composer)),
                    )
                    val themeMode = settings.themeMode
                    val themeChanged = impl.f(onUpdate)
                    var themeHandler = impl.K()
                    if (themeChanged || themeHandler === empty) {
                        themeHandler = LambdaDispatcher(11, onUpdate)
                        impl.f0(themeHandler)
                    }
                    SettingsScreensKt.choicePreference(themeOptions, themeMode, themeHandler as (String) -> Unit, composer, 0)
                    x.b_2.b(androidx.compose.foundation.layout.c_2.f(modifierCompanion, spacing), composer)
                    val languageTitle = i8.g_2.M(R.string.setting_language, composer)
                    val languageStyle = (impl.k(typographyLocal) as m0.h7_2).m
                    m0.d7_2.b(languageTitle, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, languageStyle, composer, 0, 0, 65534)
                    // The language keys follow the same layout: system, en and zh, each paired
                    // with its localized label.
                    val languageOptions = listOf(
                        Pair("system", i8.g_2.M(R.string.setting_language_system, composer)),
                        Pair("en", i8.g_2.M(R.string.setting_language_en, composer)),
                        Pair("zh", i8.g_2.M(R.string.setting_language_zh, composer)),
                    )
                    val language = settings.language
                    val languageChanged = impl.f(onUpdate)
                    var languageHandler = impl.K()
                    if (languageChanged || languageHandler === empty) {
                        languageHandler = LambdaDispatcher(12, onUpdate)
                        impl.f0(languageHandler)
                    }
                    SettingsScreensKt.choicePreference(languageOptions, language, languageHandler as (String) -> Unit, composer, 0)
                    // Closes the outer appearance column opened at the start of this branch.
                    impl.p(true)
                }
            }
        }
    }
}
