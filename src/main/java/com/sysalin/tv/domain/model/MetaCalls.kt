package com.sysalin.tv.domain.model

/** The language the content is in; the same as [resolveContentLanguage], in receiver form. */
fun Meta.resolveContentLanguage(): String? = resolveContentLanguage(this)
