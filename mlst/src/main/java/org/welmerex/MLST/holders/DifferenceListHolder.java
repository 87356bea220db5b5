/*
 * Wraps a Substitution array in a public mutable field, so a JAX-RPC call can return a list of
 * differences as an out-parameter.
 */
package org.welmerex.MLST.holders;

import javax.xml.rpc.holders.Holder;

import org.welmerex.MLST.Substitution;

public final class DifferenceListHolder implements Holder {

	public DifferenceListHolder() {
	}

	public DifferenceListHolder(Substitution[] value) {
		this.value = value;
	}

	public Substitution[] value;

}
