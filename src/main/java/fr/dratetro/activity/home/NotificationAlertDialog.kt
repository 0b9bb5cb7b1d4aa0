package fr.dratetro.activity.home

/**
 * The notification alert: its positive answer asks for the notification permission (answered in
 * onRequestPermissionsResult, request 1586).
 */
internal fun RootActivity.showNotificationAlertDialog() {
    showPermissionDialog(this) { notificationPermissionChecker.requestPermission(this) }
}
