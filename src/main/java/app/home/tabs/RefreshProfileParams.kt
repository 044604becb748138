package app.home.tabs

// HomeViewModel's argument: reload the profile from the user attributes when Home opens
data class RefreshProfileParams(val needToRefreshProfile: Boolean)
