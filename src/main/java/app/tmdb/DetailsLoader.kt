/*
 * Fetches a company's or a network's details from the API and turns the name and logo into import
 * metadata, throwing when the response carries no body.
 */
package app.tmdb

import com.sysalin.livetv.R

// mode 0 loads company details, any other mode loads network details
internal suspend fun CatalogRowBuilder.loadDetails(mode: Int, id: Int): TmdbSourceImportMetadata {
            return when (mode) {
                0 -> {
                    // A null body ends the load with an IllegalStateException holding the
                    // localized company-not-found text, so callers must handle that throw.
                    val details = api.getCompanyDetails(
                        companyId = id,
                        apiKey = "YOUR_TMDB_API_KEY"
                    ).body() ?: throw IllegalStateException(text(R.string.tmdb_error_company_not_found))
                    // A null or blank name gives a null title, and logoUrl builds the cover from
                    // the logo path at the w500 size.
                    TmdbSourceImportMetadata(
                        title = details.name?.takeIf { it.isNotBlank() },
                        coverImageUrl = logoUrl(path = details.logoPath, sizePrefix = "w500")
                    )
                }

                else -> {
                    // Same steps as the company branch, but a null body throws with the
                    // network-not-found text.
                    val details = api.getNetworkDetails(
                        networkId = id,
                        apiKey = "YOUR_TMDB_API_KEY"
                    ).body() ?: throw IllegalStateException(text(R.string.tmdb_error_network_not_found))
                    TmdbSourceImportMetadata(
                        title = details.name?.takeIf { it.isNotBlank() },
                        coverImageUrl = logoUrl(path = details.logoPath, sizePrefix = "w500")
                    )
                }
            }
        }
