/*
 * Title bar colour schemes; MainActivity treats WHITE as the only light bar, which gets dark text.
 */
package app.webbridge

enum class MenuStyle { BLUE, BROWN, WHITE }
