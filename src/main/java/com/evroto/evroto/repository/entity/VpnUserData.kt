/*
 * Bundles the user's VPN settings: config text, the available and selected file, cert, key, VPN
 * list, and single, SSL and UDP flags.
 */
package com.evroto.evroto.repository.entity

import com.evroto.evroto.REST.items.Cert
import com.evroto.evroto.REST.items.File
import com.evroto.evroto.REST.items.Key
import com.evroto.evroto.REST.items.Vpn

data class VpnUserData(val config: String, val availableFiles: List<File>,val file: File, val cert: Cert, val key: Key,val vpns: List<Vpn>,val isSingle: Boolean, val hasSsl: Boolean, val hasUdp: Boolean,)
