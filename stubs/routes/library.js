// Stand-in server routes (see ../server.js): the supplier, material and service library, each record with its
// own approval steps (signed through flow.js): supplier, material, services (paged, nameLK), their details,
// and supplier/list/simple for the statistics picker. Records are built at start from data.json's parts.
'use strict';
module.exports = ({ route, db, ok, fail, page, user, flow }) => {
  const steps = db.steps.repertory, now = new Date(), [pre, suf] = db.supplierNames;
  now.setHours(10, 0, 0, 0);
  const at = (j) => new Date(+now - (j * 9 + 2) * 864e5);
  const STATE = ['done', 'flow', 'reject', 'done', 'cancel'];   // the library has no drafts
  const files = [{ id: 1, name: '营业执照.png', url: 'files/photo.png', previewer: 'files/photo.png' },
    { id: 2, name: '资质说明.html', url: 'files/file.png', previewer: 'files/file.html' }];
  const approved = (s, price) => ({ supplierId: s.id, supplierName: s.name, price: price.toFixed(2),
    confirmStatusLabel: '已审批', transformStatusLabel: '已完成' });
  const add = (list, kind) => list.map((r, j) => flow.add(r, kind, steps, STATE[j % 5], (j / 5 | 0) % steps.length, at(j)));

  db.suppliers = add(suf.flatMap((s, b) => pre.map((p, a) => {
    const id = b * pre.length + a + 1, [province, city, district] = db.places[id % db.places.length];
    const owner = user(id % 2 ? 4 : 1), pad = String(id).padStart(4, '0'), name = p + s;
    return { id, name, shortName: p + (b ? '管道' : '机械'), sn: 'GYS' + pad, province, city, district,
      summary: name + '主要从事石油石化' + (b ? '管道工程施工与技术服务' : '机械设备制造与销售') + '。',
      zipCode: '0' + (50000 + id * 17), contacts: '刘周吴郑孙'[id % 5] + '经理', phone: '0311-8' + pad + '00',
      fax: '0311-8' + pad + '01', mobilePhone: '1390000' + pad, email: 'sales' + id + '@example.com',
      shippingAddress: city + district + '工业园' + id + '号', businessScope: b ? '管道安装、防腐、检测' : '石油机械、阀门、管材',
      settlementMode: String(id % 2), currency: '人民币', bank: '中国工商银行' + city + '分行', accountName: name,
      accountNo: '0402' + pad + '09' + pad, established: String(1995 + id), artificialPerson: '马何罗高林'[id % 5] + '总',
      generalTaxpayer: id % 3 !== 0, taxRegNo: '91130100MA0' + pad + 'X', businessLicenseNo: '130100' + pad + '0001',
      countOfEmployees: 40 + id * 13, property: '有限责任公司', annualProfit: String(80 + id * 7),
      annualSales: String(900 + id * 55), registeredCapital: String(500 + id * 50), assetSize: String(1200 + id * 90),
      accountPeriod: '90', annualTrialTime: '每年3月', createdBy: owner.reallyName, createdById: owner.id,
      createdDateLabel: flow.day(at(id - 1)), lastUpdateDateLabel: flow.day(at(id / 3 | 0)),
      registeredAddress: province + city + district + '建设路' + id + '号', remark: '合格供应商名录内单位',
      implementingUnit: '石化物资有限公司采购部', businessNegotiationOrg: '采购部组织三方商务谈判', files, photos: files.slice(0, 1) };
  })), { type: '供应商服务商档案审批单', title: 'name', owner: 'createdById' });

  const sup = (j) => db.suppliers[j % db.suppliers.length];
  const materials = add(['', '（加强型）', '（经济型）'].flatMap((v, b) => db.materials.map((m, a) => {
    const id = b * db.materials.length + a + 1, price = m[3] * (1 + b * 0.2);
    return { id, name: m[0] + v, sn: 'WZ' + String(id).padStart(4, '0'), model: m[1], unit: m[2],
      description: m[0] + v + '，规格' + m[1] + '，用于' + db.topics[id % db.topics.length] + '。', applicantId: id % 2 ? 4 : 1,
      pictures: [{ id, name: m[0] + '.png', url: 'files/photo.png', previewer: 'files/photo.png' }],
      supplierList: [approved(sup(id), price), approved(sup(id + 7), price * 1.05)] };
  })), { type: '供应商物资审批单', title: 'name', owner: 'applicantId' });

  const services = add([0, 1, 2, 3].flatMap((b) => db.services.map((x, a) => {
    const id = b * db.services.length + a + 1, s = sup(id + 10), owner = user(id % 2 ? 4 : 1);
    return { id, name: x[0] + (b ? '（' + s.shortName + '）' : ''), sn: 'FW' + String(id).padStart(4, '0'),
      supplierSn: s.sn, priceLabel: (x[2] * (1 + b * 0.1)).toFixed(2), specification: x[1], userId: owner.id,
      username: owner.reallyName, createTimeLabel: flow.day(at(id - 1)), supplierList: [approved(s, x[2] * (1 + b * 0.1))] };
  })), { type: '服务商服务审批单', title: 'name', owner: 'userId' });

  const list = (all, row) => ({ params }) => ok({ list: page(all.filter((r) => r.name.includes(params.nameLK || '')), params).map(row) });
  const pick = (keys) => (r) => Object.fromEntries(keys.split(',').map((k) => [k, r[k]]));
  const one = (all) => ({ path }) => {
    const r = all.find((x) => x.id === Number(path.id));
    // the type is '' from the lists (material//{id}) or relationShip from the to-do lists: the same record
    return path.type && path.type !== 'relationShip' ? fail('类型错误：' + path.type) : r ? ok(r) : fail('记录不存在', 404);
  };
  route('GET', 'supplier', list(db.suppliers, pick('id,name,sn,createdDateLabel,transformStatusLabel')));
  route('GET', 'material', list(materials, pick('id,name,model,pictures')));
  route('GET', 'services', list(services, pick('id,name,specification')));
  route('GET', 'supplier/list/simple', ({ params }) =>
    ok(db.suppliers.filter((s) => s.name.includes(params.name || '')).map(pick('id,name'))));
  route('GET', 'supplier/:id', one(db.suppliers));
  route('GET', 'material/:type/:id', one(materials));
  route('GET', 'services/:type/:id', one(services));
};
