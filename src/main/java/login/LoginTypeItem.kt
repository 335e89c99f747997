/*
 * Row data for the login list: position id, login method and checked state.
 */
package login

import user.LoginType

data class LoginTypeItem(val id: Int, val type: LoginType, val isSelected: Boolean)
