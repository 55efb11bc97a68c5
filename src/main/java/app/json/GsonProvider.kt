/*
 * Wraps one Gson instance in a class to be passed around.
 */
package app.json

import com.google.gson.Gson

class GsonProvider(val gson: Gson)
