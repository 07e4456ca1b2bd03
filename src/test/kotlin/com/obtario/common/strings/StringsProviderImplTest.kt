package com.obtario.common.strings

import com.obtario.common.model.Translation
import org.junit.Assert.assertEquals
import org.junit.Test

class StringsProviderImplTest {
    private val greet = StringDef("greet", "Hello %s, %d new")
    private val translations = arrayOf(
        Translation("greet", 1, "Hi %s, %d new"),
        Translation("greet", 2, "Bonjour %s, %d nouveaux"),
        Translation("onlyEnglish", 1, "English only"),
    )
    private val french = StringsProviderImpl(translations, languageId = 2, fallbackLanguageId = 1)

    @Test
    fun chosenLanguageWithPlaceholdersFilledInOrder() {
        assertEquals("Bonjour Ann, 3 nouveaux", french.getP(greet, PlaceholderValue.S("Ann"), PlaceholderValue.I(3)))
    }

    @Test
    fun missingTranslationFallsBackToFallbackLanguageThenDefault() {
        assertEquals("English only", french[StringDef("onlyEnglish", "default")])
        assertEquals("default", french[StringDef("untranslated", "default")])
        assertEquals("Hello %s, %d new", StringsProviderImpl(translations, null, null).getP(greet))
    }

    @Test
    fun getSAndGetIFillStringsAndIntegers() {
        assertEquals("Logged in as ann", french.getS(Strings.signedInAs, "ann"))
        assertEquals("Minimum Stay: 4 weeks", french.getI(Strings.minimumStayWeeks, 4))
    }
}
