/*
 * Wraps loaded TMDB browse data as a successful UiResult. Equality and the hash code follow the
 * data, and toString prints it as Success(data=…).
 */
package app.catalog

import app.tmdb.TmdbEntityBrowseData

class SuccessResult(val data: TmdbEntityBrowseData) : UiResult {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuccessResult) return false
        if (data != other.data) return false
        return true
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return "Success(data=$data)"
    }
}
