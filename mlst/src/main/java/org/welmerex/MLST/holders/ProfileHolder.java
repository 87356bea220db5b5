/*
 * Wraps an AlleleNumber array in a public mutable field, so a JAX-RPC call can return a profile as
 * an out-parameter.
 */
package org.welmerex.MLST.holders;

import javax.xml.rpc.holders.Holder;

import org.welmerex.MLST.AlleleNumber;

public final class ProfileHolder implements Holder {

	public ProfileHolder() {
	}

	public ProfileHolder(AlleleNumber[] value) {
		this.value = value;
	}

	public AlleleNumber[] value;

}
