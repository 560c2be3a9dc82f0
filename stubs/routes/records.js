// Stand-in server routes (see ../server.js): the ten process records (plans, goods and service demands,
// approvals, orders, acceptances, project payments) with their lines and files. Each type's records are built
// at start from data.json's topics, materials, services and suppliers, dated back from today, in every state
// (approved, in flow at each step, drafts, revoked, rejected); flow.js changes their state.
// GET {type} (filters: *EQ on the status labels / isDraft, *LK contains, *GTE/*GT/*LTE on the date label;
// paging), {type}/{id}, and {item}/{id} for the lines.
'use strict';
module.exports = ({ route, db, ok, fail, page, user, flow }) => {
  const N = 60, steps = db.steps.bill, today = new Date(), items = new Map();
  today.setHours(9, 0, 0, 0);
  const STATE = ['done', 'flow', 'draft', 'cancel', 'reject'];
  const money = (n) => n.toFixed(2);
  const orgs = db.orgs['1'], leaves = orgs.filter((o) => !orgs.some((c) => c[1] === o[0]));
  const files = [{ id: 1, name: '需求说明.html', url: 'files/file.png', previewer: 'files/file.html' },
    { id: 2, name: '现场照片.png', url: 'files/photo.png', previewer: 'files/photo.png' }];
  let itemId = 0;
  // amount in capitals, for the payment's 大写 rows
  const cn = (v) => {
    const D = '零壹贰叁肆伍陆柒捌玖', [a, f] = Number(v).toFixed(2).split('.');
    let s = '', zero = false, any = false;
    [...a].forEach((c, k) => {
      const p = a.length - 1 - k;
      if (+c) { s += (zero ? '零' : '') + D[c] + ['', '拾', '佰', '仟'][p % 4]; zero = false; any = true; } else if (s) zero = true;
      if (p % 4 === 0 && any) { s += ['', '万', '亿'][p / 4]; any = false; }
    });
    return (s || '零') + '元' + (f === '00' ? '整' : (+f[0] ? D[f[0]] + '角' : '零') + (+f[1] ? D[f[1]] + '分' : ''));
  };
  // one line: every line endpoint reads its own keys of it
  const line = (ep, c, j, goods) => {
    const x = goods ? db.materials[(c.i + j * 3) % db.materials.length] : db.services[(c.i + j) % db.services.length];
    const quantity = 2 + (c.i * 7 + j * 5) % 30, price = goods ? x[3] : x[2] * (1 + j * 0.1);
    const amount = goods ? quantity * price : price, due = flow.day(new Date(+c.d + (20 + j * 10) * 864e5));
    const it = goods ? { materialName: x[0], model: x[1], unit: x[2], quantity: String(quantity), price: money(price),
      amount: money(amount), totalAmount: money(amount), reason: c.t + '需要', reqDateLabel: due, arrivalDateLabel: due,
      invoicesNo: 'FP' + c.sn.slice(2) + j, orderQuantity: String(quantity), receivedQuantity: String(quantity - (j && c.i % 3 === 1)),
      packageIsGood: (c.i + j) % 4 !== 3, exteriorDefects: (c.i + j) % 5 === 4, files: files.slice(1) }
      : { serviceName: x[0], serviceContent: x[0], specification: x[1], price: money(price), payMoneyLabel: money(price),
        reqDateLabel: due, requiredTimeLabel: due };
    Object.assign(it, { id: ++itemId, supplierName: c.s.name, remark: j ? '' : '按' + c.t + '要求执行', _ep: ep, _amount: amount });
    items.set(it.id, it);
    return it;
  };
  const who = (c) => ({ applicantId: c.u.id, applicantName: c.u.reallyName });
  const srvWho = (c) => ({ userId: c.u.id, username: c.u.reallyName });
  // path: [bill type, title key, owner key, sn prefix, list row keys, goods line endpoint, service line endpoint
  // ('-': lines with no endpoint of their own), fields from the context c of one record]
  const TYPES = {
    plan: ['采购计划申请单', 'subject', 'applicantId', 'JH', 'subject,sn,submitDateLabel', 'planItem', 'srvPlanItem', (c) => ({
      subject: c.t, sn: c.sn, ...who(c), deptName: c.o, budget: c.amt, submitDateLabel: c.ds, files, planItems: c.g,
      serviceItems: c.v, additionalPlans: c.i % 3 ? [] : [{ subject: c.t + '（追加）', sn: c.sn + '-1', applicantName: c.u.reallyName,
        deptName: c.o, budget: money(c.total / 4), submitDateLabel: c.ds, files: files.slice(0, 1) }] })],
    demand: ['物资采购需求单', 'demandName', 'applicantId', 'XQ', 'demandName,sn,submitDateLabel', 'demandItem', '', (c) => ({
      demandName: c.t, sn: c.sn, planSn: c.ref('JH'), planSubject: c.t, ...who(c), deptName: c.o, useDept: c.o,
      submitDateLabel: c.ds, files, demandItems: c.g })],
    purchaseApproval: ['物资采购审批表', 'demandName', 'applicantId', 'SP', 'demandName,flowSn,submitDateLabel', 'purchaseApprovalItem', '', (c) => ({
      demandName: c.t, flowSn: c.sn, ...who(c), useDept: c.o, totalMoneyLabel: c.amt, submitDateLabel: c.ds, purchaseApprovalItems: c.g })],
    order: ['物资采购订单', 'demandName', 'applicantId', 'DD', 'demandName,sn,orderDateLabel', 'orderItem', '', (c) => ({
      demandName: c.t, demandSn: c.ref('XQ'), sn: c.sn, orderDateLabel: c.ds, ...who(c), applicantPhone: c.u.phone, useDept: c.o,
      contacts: c.s.contacts, contactPhone: c.s.phone, supplierName: c.s.name, projectManager: '刘洋', projectManagerPhone: '13900000011',
      prepayments: c.i % 2 === 0, deliveryAddress: c.addr, files, orderItems: c.g, totalAmount: c.amt, auditor: '张伟', principal: '王芳' })],
    petAcceptance: ['物资验收单', 'demandName', 'createdBy', 'YS', 'demandName,sn,orderSn,submitDateLabel', 'petAcceptanceItem', '', (c) => ({
      demandName: c.t, sn: c.sn, orderSn: c.ref('DD'), submitDateLabel: c.ds, deliveryDateLabel: c.ds, createdBy: c.u.id,
      createdByName: c.u.reallyName, supplierName: c.s.name, supplierPhone: c.s.phone, address: c.addr, files, petAcceptanceItems: c.g })],
    srvReq: ['服务任务需求单', 'name', 'userId', 'FX', 'name,sn,createdTimeLabel', '', 'srvReqItem', (c) => ({
      name: c.t, sn: c.sn, planSubject: c.t, planSn: c.ref('JH'), ...srvWho(c), deptName: c.o, usedOrg: c.o, createdTimeLabel: c.ts,
      serviceRequirementItemAppListVos: c.v })],
    srvApprovalOrder: ['服务任务审批表', 'requirementName', 'userId', 'FS', 'requirementName,sn,createdTimeLabel', '', 'serviceApprovalOrderItem', (c) => ({
      requirementName: c.t, requirementSn: c.ref('FX'), sn: c.sn, ...srvWho(c), usedOrg: c.o, totalAmount: c.amt, createdTimeLabel: c.ts,
      serviceApprovalOrderItemAppListVos: c.v })],
    srvOrder: ['服务任务订单', 'serviceRequirementName', 'userId', 'FD', 'serviceRequirementName,sn,createdTimeLabel', '', 'srvOrderItem', (c) => ({
      serviceRequirementName: c.t, serviceRequirementSn: c.ref('FX'), sn: c.sn, createdTimeLabel: c.ts, ...srvWho(c), userPhone: c.u.phone,
      usedOrg: c.o, linkman: c.s.contacts, linkmanPhone: c.s.phone, supplierName: c.s.name, projectManger: '刘洋',
      projectMangerPhone: '13900000011', prepay: c.i % 2 === 1, address: c.addr, totalMoney: c.amt, auditor: '张伟', principal: '王芳',
      files, serviceOrderItems: c.v })],
    srvAcpt: ['服务任务验收单', 'serviceRequirementName', 'userId', 'FY', 'serviceRequirementName,serviceOrderSn,createdTimeLabel', '', '-', (c) => {
      const rate = 30 + (c.i % 3) * 30;
      return { serviceRequirementName: c.t, serviceOrderSn: c.ref('FD'), sn: c.sn, ...srvWho(c), supplierName: c.s.name,
        supplierPhone: c.s.phone, appliedTimeLabel: c.ds, description: '已完成合同约定工作量的' + rate + '%',
        payMoneyLabel: money(c.total * 0.3), totalPayMoneyLabel: money(c.total * rate / 100), totalPayRateLabel: String(rate),
        contractDesc: '服务商按合同履约，质量符合要求', specification: c.v[0].specification, totalMoneyLabel: c.amt,
        createdTimeLabel: c.ts, serviceAcceptanceItems: c.v };
    }],
    projectPayment: ['项目付款单', 'projectName', 'userId', 'FK', 'projectName,sn,createdTimeLabel', '', '', (c) => {
      const total = c.total * 3, paid = total * (c.i % 4) / 10;
      return { projectName: c.t, sn: c.sn, requirementName: c.t, institution: c.o, responsibilityInstitution: c.o,
        channel: '成本费用', replyAmount: money(total * 1.2 / 1e4), payee: c.s.name, account: c.s.accountNo, bank: c.s.bank,
        payAddress: c.s.province, usedAmount: money(paid), orderTotalMoney: c.amt, totalMoney: money(total), paidAmount: money(paid),
        amount: c.amt, amountStr: cn(c.total), commercialBill: '0.00', commercialBillLable: cn(0),
        engineeringProgress: (c.i % 4) * 25 + '%', remark: '支付' + c.t + '进度款', createdTimeLabel: c.ts, ...srvWho(c) };
    }],
  };

  Object.entries(TYPES).forEach(([path, [type, title, owner, prefix, row, goodsEp, srvEp, make]], kIdx) => {
    const kind = { type, title, owner, path }, all = [];
    for (let i = 0; i < N; i++) {
      const d = new Date(+today - (i * 6 + kIdx + 1) * 864e5), ds = flow.day(d), s = db.suppliers[(i * 3 + kIdx) % db.suppliers.length];
      const org = leaves[(i + kIdx) % leaves.length];
      const c = { i, d, ds, ts: flow.time(new Date(+d + i % 7 * 3600e3)), s, u: user([4, 1, 4, 2][(i / 5 | 0) % 4]), o: org[2],
        t: db.topics[(i + kIdx) % db.topics.length], addr: s.city + db.topics[i % db.topics.length] + '项目现场',
        sn: prefix + ds.replace(/-/g, '') + String(N - i).padStart(3, '0'), ref: (p) => p + c.sn.slice(2) };
      c.g = goodsEp ? [0, 1].map((j) => line(goodsEp, c, j, true)) : [];
      c.v = srvEp ? [0, 1].map((j) => line(srvEp, c, j, false)) : [];
      c.total = [...c.g, ...c.v].reduce((t, x) => t + x._amount, 0) || 8000 + i * 1500;
      c.amt = money(c.total);
      const b = Object.assign({ id: N - i }, make(c), { _org: org[0], _sup: s.id, _amount: c.total });
      all.push(flow.add(b, kind, steps, STATE[i % 5], (i / 5 | 0) % steps.length, d));
    }
    const keys = ('id,' + row).split(',');
    route('GET', path, ({ params }) => ok({ list: page(all.filter((b) => match(b, params)), params)
      .map((b) => Object.fromEntries(keys.map((k) => [k, b[k]]))) }));
    route('GET', path + '/:id', ({ path: p }) => {
      const b = all.find((x) => x.id === Number(p.id));
      return b ? ok(b) : fail('单据不存在', 404);
    });
  });

  ['planItem', 'srvPlanItem', 'demandItem', 'purchaseApprovalItem', 'orderItem', 'petAcceptanceItem', 'srvReqItem',
    'serviceApprovalOrderItem', 'srvOrderItem'].forEach((ep) => route('GET', ep + '/:id', ({ path }) => {
    const it = items.get(Number(path.id));
    return it && it._ep === ep ? ok(it) : fail('明细不存在', 404);
  }));

  // a filter key is a field name and an operator; a date bound starts at the day's midnight, an end bound
  // takes the whole day (yyyy-M-d is read as yyyy-MM-dd); an empty value filters nothing
  function match(b, params) {
    return Object.entries(params).every(([k, v]) => {
      const m = /^(\w+?)(LK|EQ|GTE|GT|LTE)$/.exec(k);
      if (!m || v === '') return true;
      const x = b[m[1] + 'Label'] !== undefined ? b[m[1] + 'Label'] : b[m[1]];
      if (x === undefined) return false;
      const s = String(x), d = v.replace(/\b(\d)\b/g, '0$1');
      return { LK: () => s.includes(v), EQ: () => s === v, GTE: () => s >= d, GT: () => s > d, LTE: () => s.slice(0, 10) <= d }[m[2]]();
    });
  }
};
