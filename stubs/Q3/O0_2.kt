// Stand-in for the app's library class Q3.O0_2 (a report), whose name its build shortened.
package Q3

class O0_2(@JvmField val fields: Map<String, Any?>)
