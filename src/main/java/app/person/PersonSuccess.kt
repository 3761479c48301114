/*
 * Successful person-load result that wraps a PersonDetail, printed as Success(personDetail=...).
 */
package app.person

import com.sysalin.tv.domain.model.PersonDetail

data class PersonSuccess(val personDetail: PersonDetail) : PersonResult {
    override fun toString(): String = "Success(personDetail=$personDetail)"
}
