/*
 * The four screen states of the legals flow; Idle is the view model's starting value.
 */
package fr.dratetro.useCases.partnerLegals

sealed class PartnerLegalsUiState {
    object Error : PartnerLegalsUiState()
    object Accepted : PartnerLegalsUiState()
    object Idle : PartnerLegalsUiState()
    object Loading : PartnerLegalsUiState()
}
