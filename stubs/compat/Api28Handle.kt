// Stand-in for an API 28 platform handle (androidx.core compat); no member is called.
package compat

class Api28Handle
