package net.lantetix.phone.app.view.viewmodel.impl

/*
 * Loading states of the member register step (MemberInfoViewModel.loadingState), besides 0 (idle)
 * and 1 (loading).
 */
const val LOADING_COMPLETE = 2
const val LOADING_ERROR = 3
const val LOADING_ERROR_ALREADY_REGISTER = 4
const val LOADING_ERROR_RELOGIN_FAILED = 5
