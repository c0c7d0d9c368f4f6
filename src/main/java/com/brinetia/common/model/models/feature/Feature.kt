/*
 * Holds a name, an enabled flag and JSON parameters, with no behaviour.
 */
package com.brinetia.common.model.models.feature

import org.json.JSONObject

class Feature(val name: String, val enabled: Boolean, val params: JSONObject)
