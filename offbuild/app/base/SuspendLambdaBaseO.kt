/*
 * Declares an abstract class that extends u_2 and adds no members.
 */
package app.base

import kotlin.jvm.internal.u_2

abstract class SuspendLambdaBaseO : u_2()
