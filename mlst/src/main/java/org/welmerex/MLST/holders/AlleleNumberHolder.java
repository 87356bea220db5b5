/*
 * Wraps one AlleleNumber in a public mutable field, so a JAX-RPC call can hand back the value as
 * an out-parameter.
 */
package org.welmerex.MLST.holders;

import javax.xml.rpc.holders.Holder;

import org.welmerex.MLST.AlleleNumber;

public final class AlleleNumberHolder implements Holder {

	public AlleleNumberHolder() {
	}

	public AlleleNumberHolder(AlleleNumber value) {
		this.value = value;
	}

	public AlleleNumber value;

}
