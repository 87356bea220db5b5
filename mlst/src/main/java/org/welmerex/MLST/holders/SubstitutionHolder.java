/*
 * Wraps one Substitution in a public mutable field, so a JAX-RPC call can hand back the value as
 * an out-parameter.
 */
package org.welmerex.MLST.holders;

import javax.xml.rpc.holders.Holder;

import org.welmerex.MLST.Substitution;

public final class SubstitutionHolder implements Holder {

	public SubstitutionHolder() {
	}

	public SubstitutionHolder(Substitution value) {
		this.value = value;
	}

	public Substitution value;

}
