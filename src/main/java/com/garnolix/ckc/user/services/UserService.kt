/*
 * Declares the account operations against the user backend: signing in, registering, recovering
 * and updating an account, and issuing and checking email tokens. Each returns an RxJava Flowable,
 * so results and errors reach whoever subscribes asynchronously.
 */
package com.garnolix.ckc.user.services

import com.garnolix.ckc.domain.request.ResponseBase
import com.garnolix.ckc.user.domain.EmailResponseToken
import com.garnolix.ckc.user.domain.EmailVerifyParam
import com.garnolix.ckc.user.domain.EmailVerifyResponseDTO
import com.garnolix.ckc.user.domain.MemberFoundDTO
import com.garnolix.ckc.user.domain.UserDTO
import com.garnolix.ckc.user.domain.UserLoginDTO
import com.garnolix.ckc.user.domain.UserloggedDTO

import io.reactivex.Flowable

interface UserService {

    fun putLogin(body : UserLoginDTO) : Flowable<UserloggedDTO>

    fun putSignUp(body : UserDTO) : Flowable<ResponseBase>

    fun putRecoveryPassword(userName : String, emailAddress : String) : Flowable<MemberFoundDTO>

    fun putUpdateUser(body : UserDTO) : Flowable<ResponseBase>

    fun postCreateToken(param: EmailVerifyParam) : Flowable<EmailResponseToken>

    fun postVerifyToken(param: EmailVerifyParam) : Flowable<EmailVerifyResponseDTO>

}
