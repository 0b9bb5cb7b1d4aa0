package co.belrovel.android.features.authentication.resetpassword
