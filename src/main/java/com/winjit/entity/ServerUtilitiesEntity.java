/*
 * Holds an error string ID and a message for server unregistration.
 */
package com.winjit.entity;

public class ServerUtilitiesEntity
{
	public int		res_str_id_server_unregister_error;
	public String	str_server_unregistered;
}
