/*
 * Holds strings, resource IDs and a first activity class for push registration and message
 * handling.
 */
package com.winjit.entity;

public class GCMIntentServiceEntity
{
	public String	str_gcm_registered, str_gcm_unregistered, str_app_name;
	public int		res_str_id_gcm_deleted, res_str_id_gcm_error, res_str_id_gcm_recoverable_error, res_drawable_app_icon;
	public Class<?>	FisrtActivityClass;
}
