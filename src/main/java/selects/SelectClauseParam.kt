/*
 * Marks select clauses that carry type parameters P and Q, adding no members.
 */
package selects

interface SelectClauseParam<P, Q> : SelectClauseOps
